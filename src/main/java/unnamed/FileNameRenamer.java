package unnamed;

public interface FileNameRenamer {
  /**
   * @param filePath original filePath
   * @return the file name of compress file
   */
  String rename(String filePath);
}
