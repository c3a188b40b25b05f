package unnamed;

/**
 * 监听器接口，接收一个布尔值和一个整数
 */
public interface BoolIntListener {

	public void onEvent(boolean boolInfo, int exceptionCode);
}
