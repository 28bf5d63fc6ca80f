/* Stand-in for indexablerecyclerview's IndexableEntity: an item listed under the index of one of its fields. */
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
