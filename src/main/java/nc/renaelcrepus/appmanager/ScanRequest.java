/*
 * Mutable record for one permission prompt: its type, a count, a title, a summary, a hint and the
 * result listener. Every reference field must be non-null; count has no range check, so zero or
 * negative values are kept as given.
 */
package nc.renaelcrepus.appmanager;

public final class ScanRequest {
   public String hint;
   public int count;
   public PermissionManager.PermissionResult listener;
   public String summary;
   public PermissionManager.PermissionType type;
   public String title;

   public ScanRequest(PermissionManager.PermissionType type, int count, String title, String summary, PermissionManager.PermissionResult listener, String hint) {
      // All checks run before any field is assigned, so a null argument throws before a partly
      // filled object exists.
      Preconditions.checkParameterNotNull(type, StringDecoder.decode(new byte[0], new byte[0]));
      Preconditions.checkParameterNotNull(title, StringDecoder.decode(new byte[0], new byte[0]));
      Preconditions.checkParameterNotNull(summary, StringDecoder.decode(new byte[0], new byte[0]));
      Preconditions.checkParameterNotNull(listener, StringDecoder.decode(new byte[0], new byte[0]));
      Preconditions.checkParameterNotNull(hint, StringDecoder.decode(new byte[0], new byte[0]));
      this.type = type;
      this.count = count;
      this.title = title;
      this.summary = summary;
      this.listener = listener;
      this.hint = hint;
   }

   /**
    * Lets the listener be replaced after construction, under the same non-null rule as the
    * constructor.
    */
   public final void setListener(PermissionManager.PermissionResult listener) {
      Preconditions.checkParameterNotNull(listener, StringDecoder.decode(new byte[0], new byte[0]));
      this.listener = listener;
   }
}
