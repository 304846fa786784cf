/*
 * Wraps a four-argument action in a five-argument callback whose leading Boolean gates the work.
 * When it is true, UpdateChecker checks the APK file, which is then handed to the wrapped action
 * if valid or passed to UpdateChecker for download; when it is false nothing happens and Unit is
 * returned.
 */
package nc.renaelcrepus.appmanager;

import java.io.File;

public final class DeleteCallback extends LambdaBase implements Function5<Boolean, String, File, Integer, String, Unit> {

    public final Function4<String, File, Integer, String, Unit> action;

    @Override
    public Object invoke(Object checkedValue, Object packageIdValue, Object apkValue, Object durationValue, Object tagValue) {
        boolean checked = (Boolean) checkedValue;
        String packageId = (String) packageIdValue;
        File apk = (File) apkValue;
        // Any Number is accepted and narrowed with intValue, so a Long larger than an int is
        // truncated rather than rejected.
        int durationDays = ((Number) durationValue).intValue();
        String tag = (String) tagValue;
        Preconditions.checkParameterNotNull(packageId, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (checked) {
            UpdateChecker uc = UpdateChecker.INSTANCE;
            // The APK file must be non-null only on the checked path; an unchecked call never
            // touches it.
            Preconditions.checkNotNull(apk);
            boolean valid = uc.isApkValid(apk, durationDays, tag);
            if (valid) {
                this.action.invoke(packageId, apk, durationDays, tag);
            } else {
                UpdateChecker.INSTANCE.downloadApk(packageId, apk, durationDays, tag);
            }
        }
        return (Unit.INSTANCE);

    }


    public DeleteCallback(Function4<? super String, ? super File, ? super Integer, ? super String, Unit> function) {
        super(5);
        // The cast from the wildcard type works because the action only receives these argument
        // types and never returns them.
        this.action = (Function4<String, File, Integer, String, Unit>) function;
    }
}
