package unnamed;

import com.syrovio.client.bean.ExploreResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The character styles picked on the DIY create page (FantasyDiyCreateActivity and its style adapters).
 */
public class StyleState {

    public static final List<ExploreResponseBean.ExploreCharacterStyleItems> selectedStyles = new ArrayList<>();

    public static void resetStyleState() {
        selectedStyles.clear();
    }

    // A default style is added to the picks once.
    public static void setDefaultStyle(ExploreResponseBean.ExploreCharacterStyleItems item) {
        if (!isSelected(item)) {
            selectedStyles.add(item);
        }
    }

    // A style removed from the picked strip is no longer picked.
    public static void setSelectedStyle(ExploreResponseBean.ExploreCharacterStyleItems item) {
        remove(item);
    }

    public static boolean isSelected(ExploreResponseBean.ExploreCharacterStyleItems item) {
        return selectedStyles.contains(item);
    }

    public static void add(ExploreResponseBean.ExploreCharacterStyleItems item) {
        setDefaultStyle(item);
    }

    public static void remove(ExploreResponseBean.ExploreCharacterStyleItems item) {
        selectedStyles.remove(item);
    }

    // Callers hide the picked strip when this is true, that is when nothing is picked any more.
    public static boolean hasSelectedStyle() {
        return selectedStyles.isEmpty();
    }

    // A picked style marked pro needs the pro plan.
    public static boolean isLimitReached() {
        for (ExploreResponseBean.ExploreCharacterStyleItems item : selectedStyles) {
            if (item.isPro()) {
                return true;
            }
        }
        return false;
    }

    // The model ids of the picked styles, joined for the generation request.
    public static String getSamplerName() {
        List<String> ids = new ArrayList<>();
        for (ExploreResponseBean.ExploreCharacterStyleItems item : selectedStyles) {
            ids.add(item.getModelId());
        }
        return android.text.TextUtils.join(",", ids);
    }
}
