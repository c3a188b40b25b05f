/*
 * An empty ViewModel, with no state or logic.
 */
package com.syrovio.fantasy.main.explore;

import androidx.lifecycle.ViewModel;

public class ExploreDetailViewModel extends ViewModel {
}
