package nc.renaelcrepus.appmanager;

/** Asks the clean service to delete the cache files of one package (IRemoteService.setTag). */
public final class PathScanTask implements MultithreadTask {
    public final String packageName;

    public PathScanTask(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = packageName;
    }

    @Override
    public void execute(IRemoteService service) {
        Preconditions.checkNotNull(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.setTag(this.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
