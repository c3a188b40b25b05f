/*
 * Maps product ids to plan kinds by comparing them with fixed slots of MainApp.productIds and
 * MainApp.lifetimeProductIds, so every check depends on the order of those arrays. Each check
 * calls equals on the id passed in, so a null id throws. The tier index fields are public and
 * mutable, so changing one changes which id the tier checks match.
 */
package unnamed;

import com.syrovio.fantasy.base.MainApp;

// Tells which plan a product id stands for, by its place in MainApp's product id lists
public class PlanIdProvider {

    // creditProductIds[0..3] are the credit packs and [7] the pro-limit pack
    public static int dailyDealsIndex = 4;

    // Vision packs: productIds[8..10]; the large one is selected first
    public static int tierSmall = 8;
    public static int tierMedium = 9;
    public static int tierLarge = 10;

    public static int smallPotions = 1;
    public static int mediumPotions = 2;
    public static int largePotions = 3;

    // planType: 0 weekly, 1 yearly, 6 monthly
    public static String getPlanId(int planType, String eventId) {
        // A plain array lookup with planType as the index: 6 yields productIds[6], and a type
        // outside the array throws ArrayIndexOutOfBoundsException.
        return MainApp.productIds[planType];
    }

    public static boolean isWeeklySku(String productId) {
        return productId.equals(MainApp.productIds[0]);
    }

    public static boolean isYearlySku(String productId) {
        return productId.equals(MainApp.productIds[1]);
    }

    public static boolean isMonthlySku(String productId) {
        return productId.equals(MainApp.productIds[6]);
    }

    public static boolean isLifetimeSku(String productId) {
        // There are two lifetime ids, and either one counts.
        return productId.equals(MainApp.lifetimeProductIds[0]) || productId.equals(MainApp.lifetimeProductIds[1]);
    }

    // No product list of the app holds a quarterly plan, a month pass or these price points
    public static boolean isQuarterlySku(String productId) {
        return false;
    }

    public static boolean isThreeMonthPassSku(String productId) {
        return false;
    }

    public static boolean isSixMonthPassSku(String productId) {
        return false;
    }

    public static boolean isTwelveMonthPassSku(String productId) {
        return false;
    }

    public static boolean isPlanPriced499(String productId) {
        return false;
    }

    public static boolean isPlanPriced999(String productId) {
        return false;
    }

    public static boolean isPlanPriced1999(String productId) {
        return false;
    }

    public static boolean isAltPlanPriced1999(String productId) {
        return false;
    }

    public static boolean isPlanPriced3999(String productId) {
        return false;
    }

    public static boolean isPlanPriced8999(String productId) {
        return false;
    }

    public static boolean isPlanPriced13999(String productId) {
        return false;
    }

    // Vision packs
    public static boolean isSmallTier(String productId) {
        // The index field is read at call time, so a reassigned tierSmall takes effect at once.
        return productId.equals(MainApp.productIds[tierSmall]);
    }

    public static boolean isMediumTier(String productId) {
        return productId.equals(MainApp.productIds[tierMedium]);
    }

    public static boolean isLargeTier(String productId) {
        return productId.equals(MainApp.productIds[tierLarge]);
    }

    // Chat cards: productIds[4..6]
    public static boolean isShortPlan(String productId) {
        return productId.equals(MainApp.productIds[4]);
    }

    public static boolean isMediumPlan(String productId) {
        return productId.equals(MainApp.productIds[5]);
    }

    public static boolean isLongPlan(String productId) {
        return productId.equals(MainApp.productIds[6]);
    }

    /**
     * Any id that is neither the short nor the medium chat card falls through to the long price.
     * For example, productIds[6] and an unrelated id both give chatCardLongPrice.
     */
    public static String getPlanLabel(String productId) {
        if (isShortPlan(productId)) {
            return MainApp.chatCardShortPrice;
        } else if (isMediumPlan(productId)) {
            return MainApp.chatCardMediumPrice;
        }
        return MainApp.chatCardLongPrice;
    }
}
