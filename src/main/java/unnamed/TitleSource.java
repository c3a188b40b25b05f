/*
 * Supplies a title and subtitle, in general or for a given task id.
 */
package unnamed;

public interface TitleSource {

    String getTitle();

    String getTitleFor(String taskId);

    String getSubtitle();

    String getSubtitleFor(String taskId);
}
