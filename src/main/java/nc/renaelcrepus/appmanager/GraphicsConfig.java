package nc.renaelcrepus.appmanager;

/** How the exit animation view of the main screen is drawn. */
public final class GraphicsConfig {
    /** Diameter of the round mark, in dp. */
    public float diameterDp = 96f;
    /** Colour (ARGB) of the round mark; 0 uses the app's primary green. */
    public int color;
    /** Length of one grow-and-fade pulse, in ms. */
    public long pulseDurationMs = 900L;
}
