/*
 * A Callback<Unit> whose invoke makes AntivirusEngine and AppInfoCache load by reading their
 * singletons, then returns Unit.INSTANCE.
 */
package nc.renaelcrepus.appmanager;

public final class EmptyAction extends LambdaBase implements Callback<Unit> {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public Unit invoke() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Touching the singletons makes sure both classes are initialized
        AntivirusEngine engine = AntivirusEngine.Instance;
        AppInfoCache cache = AppInfoCache.INSTANCE;
        return Unit.INSTANCE;
    }

    /**
     * The public constructor allows instances beyond INSTANCE; it passes 0 to LambdaBase.
     */
    public EmptyAction() {
        super(0);
    }
}
