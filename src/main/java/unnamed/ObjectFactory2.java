package unnamed;

/**
 * 创建 ContentItem 实例
 */
public class ObjectFactory2 {

    public ContentItem create()
    {
        return new ContentItem();
    }

}
