/*
 * Presents a collection as a DataSource while remembering each element's original position. The
 * constructor pairs every element with a 0-based index and stores the pairs in a ListDataSource.
 * Reads go to that source and strip the indices again. getAll returns a List of bare elements, and
 * getRange returns bare-element lists in the groups the source produced.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 包装的集合List 是 DataSource 的实现类。实现List 到合集的包装和拆分
 * 通常在需要记录当前集合数据的顺序时会使用这个类
 */
public class WrappedCollectionList<T> implements DataSource<T>
{

    //数据源
    public DataSource<IndexedItem<T>> source = null;

    public WrappedCollectionList(Collection<T> items)
    {
        Collection<IndexedItem<T>> wrapped = WrappedCollectionList.wrap(items);
        this.source = new ListDataSource<IndexedItem<T>>(wrapped);
    }


    /**
     * 将原集合数据封装成wrapped数据
     */
    public static <T> Collection<IndexedItem<T>> wrap(Collection<T> items)
    {
        // Indices follow the collection's iteration order: for [a, b, c] the items are (a,0),
        // (b,1), (c,2), and an empty collection yields an empty list.
        Collection<IndexedItem<T>> wrapped = new ArrayList<>();
        int i = 0;
        for(T t : items)
        {
            wrapped.add(new IndexedItem<T>(t, i++));
        }
        return wrapped;
    }

    public static <T> List<T> unwrap(Collection<IndexedItem<T>> wrapped)
    {
        List<T> items = new ArrayList<>();
        for(IndexedItem<T> w : wrapped)
            items.add(w.getValue());
        return items;
    }

    public static <T> List<List<T>> unwrapAll(List<List<IndexedItem<T>>> wrappedAll)
    {
        List<List<T>> unwrappedAll = new ArrayList<>();
        for(List<IndexedItem<T>> wrapped : wrappedAll)
            unwrappedAll.add(WrappedCollectionList.unwrap(wrapped));
        return unwrappedAll;
    }

    //集合封装原始对象包装类,内部按顺序序号，和原始对象
    public static class IndexedItem<E> implements Comparable<IndexedItem<E>>
    {
        public E value;
        public int index;

        @Override
        public int compareTo(IndexedItem<E> another) {
            // For indices produced by wrap, which are never negative, the subtraction cannot
            // overflow and orders items by original position.
            return this.index - another.index;
        }

        public E getValue(){return this.value;}
        public IndexedItem(E value, int index){
            this.value = value;
            this.index = index;
        }
    }


    /**
     * 获取所有对象T
     */
    @Override
    public Collection<T> getAll()
    {
        return unwrap(source.getAll());
    }

    @Override
    public List<List<T>> getRange(int fromIndex, int count)
    {
        return unwrapAll(source.getRange(fromIndex, count));
    }

    public List<List<T>> toListOfLists()
    {
        // Passes the total element count as count, so the range starts at index 0 and covers every
        // item.
        return getRange(0, source.getAll().size());
    }

}
