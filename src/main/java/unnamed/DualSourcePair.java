/*
 * Immutable value that groups two nullable SourceValues with two nullable TargetValues, assigned
 * once in the constructor, so any of the four may be absent.
 */
package unnamed;

import androidx.annotation.Nullable;

public class DualSourcePair {

	@Nullable
	public final SourceValue first;

	@Nullable
	public final SourceValue second;

	@Nullable
	public final TargetValue firstKey;

	@Nullable
	public final TargetValue secondKey;

	public DualSourcePair(@Nullable SourceValue first,
	                      @Nullable SourceValue second,
	                      @Nullable TargetValue firstKey,
	                      @Nullable TargetValue secondKey) {
		this.first = first;
		this.second = second;
		this.firstKey = firstKey;
		this.secondKey = secondKey;
	}
}
