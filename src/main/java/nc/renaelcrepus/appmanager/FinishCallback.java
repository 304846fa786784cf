package nc.renaelcrepus.appmanager;

/** Runs when the last virus item is gone: ends the screen. */
public final class FinishCallback implements Callback<Unit> {
    public final ActivityFinisher finisher;

    public FinishCallback(ActivityFinisher finisher) {
        this.finisher = finisher;
    }

    @Override
    public Object invoke() {
        finisher.finish();
        return Unit.INSTANCE;
    }
}
