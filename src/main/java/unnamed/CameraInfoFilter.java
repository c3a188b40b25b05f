/*
 * CameraX filter bound to one camera info. filter passes that info and the candidate list to
 * CameraSelectorUtils.findCamera and returns its result, and CameraFilterDefaults supplies the
 * identifier.
 */
package unnamed;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.Identifier;

import java.util.List;

/**
 * 按给定的相机信息筛选相机的过滤器。
 */
public final class CameraInfoFilter implements CameraFilter {

    public final CameraInfoInternal cameraInfo;

    public CameraInfoFilter(CameraInfoInternal cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    @Override
    public final List filter(List cameraInfos) {
        return CameraSelectorUtils.findCamera(cameraInfo, cameraInfos);
    }

    @Override
    public Identifier getIdentifier() {
        return CameraFilterDefaults.getIdentifier(this);
    }
}
