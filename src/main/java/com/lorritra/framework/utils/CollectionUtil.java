/*
 * Small list helpers for splitting a list into fixed-size chunks and swapping two elements in
 * place.
 */
package com.lorritra.framework.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于集合类的封装工具类
 */

public class CollectionUtil {

    /**
     * 对list里的数据进行分组
     */
    public static <T>  List<List<T>>  getSubList(List<T> oldList, int subSize){
        // Chunk count is the ceiling of size over subSize, and the last chunk ends at the list
        // end: 10 items with subSize 3 give [0,3), [3,6), [6,9), [9,10). Each chunk is a subList
        // view of oldList; an empty list gives no chunks, and a subSize of zero throws
        // ArithmeticException at the modulo.
        List<List<T>> result = new ArrayList<>();
        int totalSize = oldList.size();
        int subNum = totalSize%subSize==0 ? (totalSize/subSize) : (totalSize/subSize+1);
        for(int i=0; i<subNum; i++){
            int fromIndex = i*subSize;
            int toIndex = (i+1)*subSize;
            if(i == (subNum-1)){
                toIndex = totalSize;
            }
            List<T> l = oldList.subList(fromIndex, toIndex);
            result.add(l);
        }
        return result;
    }

    /**
     * 传入一个list和两个下标，在原list中交换元素，并返回该list
     */
    public static <T> List<T> indexExchange(List<T> dataList, int valueBeginIndex, int endBeginIndex) {
        // Holds the first element so it survives being overwritten; the same list is changed and
        // returned.
        T t = dataList.get(valueBeginIndex);
        dataList.set(valueBeginIndex, dataList.get(endBeginIndex));
        dataList.set(endBeginIndex, t);
        return dataList;
    }


}
