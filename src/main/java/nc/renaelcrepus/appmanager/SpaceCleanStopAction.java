/*
 * Ends the scanning state on the space-clean screen. It clears the loading flag on the video and
 * picture categories and the scanning flag on the audio, document, app and infrequent categories,
 * then hands activity.items to the adapter. Fields are checked in that fixed order, and the first
 * null one ends the action through Preconditions.fail, so flags cleared before it stay cleared. A
 * throw null follows each fail call.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.spaceclean.SpaceCleanActivity;

public final class SpaceCleanStopAction extends LambdaBase implements Callback<Unit> {
   public final SpaceCleanActivity activity;

   @Override
   public Object invoke() {
      SpaceCleanActivity activity = this.activity;
      SpaceImageItem imageItem = activity.videoCategory;
      if (imageItem == null) {
         Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
         throw null;
      } else {
         imageItem.loading = false;
         imageItem = activity.pictureCategory;
         if (imageItem == null) {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
         } else {
            imageItem.loading = false;
            SpaceCleanHomeItem homeItem = activity.audioCategory;
            if (homeItem == null) {
               Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
               throw null;
            } else {
               homeItem.isScanning = false;
               homeItem = activity.documentCategory;
               if (homeItem == null) {
                  Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                  throw null;
               } else {
                  homeItem.isScanning = false;
                  AppSpaceAdapter appItem = activity.appCategory;
                  if (appItem == null) {
                     Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                     throw null;
                  } else {
                     appItem.isScanning = false;
                     homeItem = activity.infrequentCategory;
                     if (homeItem == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                     } else {
                        homeItem.isScanning = false;
                        ItemAdapter adapter = activity.adapter;
                        if (adapter == null) {
                           Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                           throw null;
                        } else {
                           // This is reached only when all six categories and the adapter are
                           // non-null, so the adapter receives the list only after every flag is
                           // cleared.
                           adapter.updateDataSet(activity.items, false);
                        }
                     }
                  }
               }
            }
         }
      }
      // The return is reached only on full success; every null case throws before this line.
      return Unit.INSTANCE;
   }

   public SpaceCleanStopAction(SpaceCleanActivity activity) {
      super(0);
      this.activity = activity;
   }
}
