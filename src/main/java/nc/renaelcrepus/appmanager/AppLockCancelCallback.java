package nc.renaelcrepus.appmanager;

/**
 * Run when the user declines the app-lock offer: goes on with the wrapped action.
 */
public final class AppLockCancelCallback extends LambdaBase implements Callback<Unit> {
    public final AppLockAction action;

    public AppLockCancelCallback(AppLockAction action) {
        super(0);
        this.action = action;
    }

    @Override
    public Object invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }
}
