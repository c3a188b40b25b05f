/*
 * Builds CameraX selectors limited to one camera and picks that camera out of a list by its id.
 * buildCameraSelector wraps the given camera info in a CameraInfoFilter and adds it as the
 * selector's only filter. findMatchingCamera, and findCamera, which delegates to it, scan the list
 * for the entry whose camera id equals the target's.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.core.util.Preconditions;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CameraSelectorUtils {
   @NonNull
   public static CameraSelector buildCameraSelector(CameraInfoInternal cameraInfo) {
      CameraInfoFilter filter = new CameraInfoFilter(cameraInfo);
      return (new androidx.camera.core.CameraSelector.Builder()).addCameraFilter(filter).build();
   }

   public static List<CameraInfo> findMatchingCamera(
           CameraInfoInternal target,
           List<CameraInfo> infoList) {
      String targetId = target.getCameraId();
      Iterator<CameraInfo> iterator = infoList.iterator();

      while(iterator.hasNext()) {
         CameraInfo cameraInfo = (CameraInfo)iterator.next();
         // Every entry must be a CameraInfoInternal, because only that type exposes getCameraId;
         // any other entry makes checkArgument throw IllegalArgumentException before it is
         // compared.
         Preconditions.checkArgument(cameraInfo instanceof CameraInfoInternal);
         if (((CameraInfoInternal)cameraInfo).getCameraId().equals(targetId)) {
            // The scan returns on the first id match, so later entries with the same id are
            // ignored, and the result always holds exactly one element.
            return Collections.singletonList(cameraInfo);
         }
      }

      // Reached when nothing matches, including for an empty list; the message includes the target
      // id.
      throw new IllegalStateException(StringDecoder.decode("", "") + targetId
              + StringDecoder.decode("", "")
      );
   }

   public static List<CameraInfo> findCamera(
           CameraInfoInternal target,
           List<CameraInfo> infoList) {
      return findMatchingCamera(target, infoList);
   }
}
