package unnamed;

import java.util.List;

public interface PermissionRequester {
    PermissionDialogBuilder getRationaleHandler();

    PermissionRationaleSheet getSettingsHandler();

    void onPermissionsResult(List<String> deniedPermissions);

    void request();

    void reset();
}
