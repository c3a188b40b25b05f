/*
 * Binary message whose fields are written and read by tag: version is tag 0, name 1, description
 * 2, the EventRecord item list 3 and the string map extras 4. writeTo always writes version and
 * skips any field that is null. readFrom reads version as required and the other tags as optional.
 * It uses class-wide templates for the list and map tags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ConfigMessage extends BaseMessage implements Cloneable {

    /* ------------ 编解码器接口 -------------------------------------------*/

    @Override
    public final void writeTo(BinaryEncoder _os) {
      _os.writeByte(version, 0);
    
      if (null != name) {
        _os.writeString(name, 1);
      }
    
      if (null != description) {
        _os.writeString(description, 2);
      }
    
      if (null != items) {
        _os.writeList(items, 3);
      }
    
      if (null != extras) {
        _os.writeMap(extras, 4);
      }
    }

    @Override
    public final void readFrom(final ProtoReader _is) {
      // The current version goes in with tag 0 and the required flag set to true, unlike the other
      // reads.
      version = _is.readByte(version, 0, true);
    
      name = _is.readString(1, false);
    
      description = _is.readString(2, false);
    
      // The list template is built once with one sample EventRecord, the map template with one key
      // and value pair. Both are static, so every instance shares them, and nothing resets them.
      if (null == ConfigMessage.defaultItems) {
        ConfigMessage.defaultItems = new java.util.ArrayList<EventRecord>();
        EventRecord defaultinstance = new EventRecord();
        ConfigMessage.defaultItems.add(defaultinstance);
      }
      // The read result is cast without checking to the list type, so a stream holding another
      // type at tag 3 fails here.
      items = (java.util.ArrayList<EventRecord>) _is.read(ConfigMessage.defaultItems, 3, false);
    
      if (null == ConfigMessage.defaultMap) {
        ConfigMessage.defaultMap = new java.util.HashMap<String, String>();
        ConfigMessage.defaultMap.put("", "");
      }
      extras = (java.util.Map<String, String>) _is.read(ConfigMessage.defaultMap, 4, false);
    }

    @Override
    public final void dump(StringBuilder _os, int _level) {
    }

    /* ------------ 对象构造方法 -------------------------------------------*/

    public ConfigMessage() {
    }

    /* ------------ 对象成员变量 -------------------------------------------*/

    public byte version = 0;
    /**
     * name and description start non-null, so writeTo writes them unless a caller sets them to
     * null. items and extras start null and are left out until assigned.
     */
    public String name = "";
    public String description = "";
    public ArrayList<EventRecord> items = null;
    public Map<String,String> extras = null;

    /** 读取列表字段时使用的默认模板 */
    public static ArrayList<EventRecord> defaultItems;
    /** 读取映射字段时使用的默认模板 */
    public static Map<String,String> defaultMap;

}
