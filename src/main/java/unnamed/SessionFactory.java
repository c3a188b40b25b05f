/*
 * Returns a new Session on every call to create, with no caching or reuse.
 */
package unnamed;

/**
 * 会话的工厂
 * 创建真正的会话对象
 *
 */
public class SessionFactory {

    public Session create() {
        return new Session();
    }

}
