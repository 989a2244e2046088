/*
 * Orders delivery stops by straight-line distance using the AMap utilities and builds a visiting
 * sequence. Digui is the main path: getDistance measures each order map from the current location,
 * then Paixu moves the nearest order (via Maopao) into the maxlist field. Paixu then re-measures
 * the rest from that order with repeatDistance and recurses, giving a greedy nearest-next route.
 * bubbleSort3 sorts navigation points by distance in place, and TimeMaopao orders maps by time,
 * then by distance. Order maps carry the keys distance, latitude, longitude, time, timetrue,
 * address, name, phone and orderId, and the copying methods read every one of them.
 */
package com.garmeto.distribution.utils;

import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Sort {

    /**
     * Accumulates the route built by Paixu. It is an instance field, so every call of Paixu or
     * Digui on the same object appends to it, and no method here clears it; one Sort object per
     * route computation gives a fresh result.
     */
    List<Map<String, Object>> maxlist = new ArrayList<Map<String, Object>>();

    /**
     * 直线距离排序
     * </p> 冒泡排序
     */

    public static void bubbleSort3(List<NaviLatLng> list, LatLng myLocation) {
        // d holds each point's straight-line distance from myLocation, truncated to an int, and is
        // swapped in step with list so that d[k] always belongs to list.get(k).
        int d[] = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            int distance = (int) AMapUtils.calculateLineDistance(myLocation,
                    new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude()));
            d[i] = distance;
        }

        int temp; // 记录临时中间值
        int size = d.length; // 数组大小
        // Each pass bubbles the largest remaining distance to the end. pos keeps the last swap
        // position, past which everything is sorted, so the next pass stops there; a pass without
        // swaps leaves pos at 0 and ends the loop. Example: d {5,3,4} swaps at j=1 and j=2, giving
        // {3,4,5} with pos 2, and the next pass makes no swap and stops.
        for (int i = size; i > 0; ) {
            int pos = 0;// 最后一次交换的位置，其后的数据已有序
            for (int j = 1; j < i; j++) {
                if (d[j - 1] > d[j]) {
                    pos = j;
                    temp = d[j - 1];
                    d[j - 1] = d[j];
                    d[j] = temp;
                    // Swaps the two points in one statement: the inner set returns the old element
                    // at j-1, which the outer set puts at j.
                    list.set(j, list.set(j - 1, list.get(j)));
                }
            }
            i = pos;
        }
    }


    /**
     * 订单距离排序
     *
     * @param newlist
     * @return
     */
    public static List<Map<String, Object>> Maopao(List<Map<String, Object>> newlist) {
        // Sorts newlist in place, so callers see it reordered, and returns a new one-element list
        // holding a string copy of the nearest order.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < newlist.size(); i++) {
            // Each outer pass runs j down from the end, carrying the smallest remaining distance
            // to index i; the strict comparison keeps equal distances in input order. Example:
            // {500,100,300} becomes {100,500,300} after i=0, then {100,300,500} after i=1.
            for (int j = newlist.size() - 1; j > i; j--) {
                // distance is read through toString, so it may be stored as an Integer, as
                // getDistance and repeatDistance store it, or as a String, as this method writes
                // it; a non-numeric value throws NumberFormatException.
                int distance = Integer.valueOf(newlist.get(j).get("distance").toString());
                int distance1 = Integer.valueOf(newlist.get(j - 1).get("distance").toString());
                if (distance < distance1) {
                    Map<String, Object> temp = newlist.get(j);

                    newlist.set(j, newlist.get(j - 1));

                    newlist.set(j - 1, temp);
                }
            }
        }
        // Entry 0 is now the nearest order. An empty newlist makes get(0) throw, and any missing
        // key makes toString throw NullPointerException, so all nine keys must be present.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("distance", newlist.get(0).get("distance").toString());
        map.put("longitude", newlist.get(0).get("longitude").toString());
        map.put("latitude", newlist.get(0).get("latitude").toString());
        map.put("name", newlist.get(0).get("name").toString());
        map.put("timetrue", newlist.get(0).get("timetrue").toString());
        map.put("time", newlist.get(0).get("time").toString());
        map.put("address", newlist.get(0).get("address").toString());
        map.put("phone", newlist.get(0).get("phone").toString());
        map.put("orderId", newlist.get(0).get("orderId").toString());

        list.add(map);


        return list;
    }

    /**
     * 订单时间排序
     *
     * @param newlist
     * @return
     */
    public List<Map<String, Object>> TimeMaopao(List<Map<String, Object>> newlist) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Uses the same backward bubble pass as Maopao, ordering by the numeric time value
            // ascending and, for equal times, by smaller distance first. Example: times {20,10,10}
            // with distances {1,9,3} end as time 10 with distance 3, then time 10 with distance 9,
            // then time 20.
            for (int i = 0; i < newlist.size(); i++) {
                for (int j = newlist.size() - 1; j > i; j--) {
                    // Both time and distance are parsed on every comparison, so a missing or
                    // non-numeric value in either key lands in the catch even when the times
                    // differ.
                    long time = Long.valueOf(newlist.get(j).get("time").toString());
                    long time1 = Long.valueOf(newlist.get(j - 1).get("time").toString());
                    int distance = Integer.valueOf(newlist.get(j).get("distance").toString());
                    int distance1 = Integer.valueOf(newlist.get(j - 1).get("distance").toString());
                    if (time < time1) {
                        Map<String, Object> temp = newlist.get(j);
                        newlist.set(j, newlist.get(j - 1));
                        newlist.set(j - 1, temp);
                    } else if (time == time1) {
                        if (distance < distance1) {
                            Map<String, Object> temp = newlist.get(j);
                            newlist.set(j, newlist.get(j - 1));
                            newlist.set(j - 1, temp);
                        } else {
                            Map<String, Object> temp = newlist.get(j);
                            newlist.set(j - 1, newlist.get(j - 1));
                            newlist.set(j, temp);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure stops sorting at that point, and the list is returned partly sorted
            // after the stack trace is printed.
            e.printStackTrace();
        }

        // newlist itself is returned, sorted in place.
        return newlist;
    }

    /**
     * 找出最短距离所在的位置
     *
     * @param newlist
     * @return
     */
    public int MaxSort(List<Map<String, Object>> newlist) {
        // Starts from entry 0, so an empty list throws. The first loop finds the smallest distance
        // and the second returns the first index holding it. Example: {300,100,100} gives minimum
        // 100 and index 1.
        int a = Integer.valueOf(newlist.get(0).get("distance").toString());
        for (int i = 0; i < newlist.size(); i++) {
            int b = Integer.valueOf(newlist.get(i).get("distance").toString());
            if (a >= b) {
                a = b;
            }
        }
        for (int i = 0; i < newlist.size(); i++) {
            if (Integer.valueOf(newlist.get(i).get("distance").toString()) == a) {
                return i;
            }
        }
        return newlist.size();
    }

    /**
     * 计算订单距离
     *
     * @param newlist
     * @return
     */
    public static List<Map<String, Object>> getDistance(List<Map<String, Object>> newlist, LatLng myLocation) {
        // Builds new maps rather than editing the input. Latitude, longitude and the text fields
        // are copied as strings, and distance is the int straight-line distance from myLocation.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        int d[] = new int[newlist.size()];
        for (int i = 0; i < newlist.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Latitude and longitude are parsed from their string form, so they may be stored as
            // numbers or as numeric strings.
            int distance = (int) AMapUtils.calculateLineDistance(myLocation,
                    new LatLng(Double.valueOf(newlist.get(i).get("latitude").toString()), Double.valueOf(newlist.get(i).get("longitude").toString())));
            d[i] = distance;

            map.put("latitude", newlist.get(i).get("latitude").toString());
            map.put("longitude", newlist.get(i).get("longitude").toString());
            map.put("distance", distance);
            map.put("time", newlist.get(i).get("time").toString());
            map.put("timetrue", newlist.get(i).get("timetrue").toString());
            map.put("address", newlist.get(i).get("address").toString());
            map.put("name", newlist.get(i).get("name").toString());
            map.put("phone", newlist.get(i).get("phone").toString());
            map.put("orderId", newlist.get(i).get("orderId").toString());
            list.add(map);
        }
        return list;
    }

    /**
     * 第二次计算距离
     *
     * @param newlist
     * @return
     */
    public static List<Map<String, Object>> repeatDistance(List<Map<String, Object>> newlist) {
        // Measures every entry from entry 0 of newlist, including entry 0 itself, which gets
        // distance 0; Paixu relies on entry 0 being the order just chosen.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        int d[] = new int[newlist.size()];
        for (int i = 0; i < newlist.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            int distance = (int) AMapUtils.calculateLineDistance(new LatLng(Double.valueOf(newlist.get(0).get("latitude").toString()), Double.valueOf(newlist.get(0).get("longitude").toString())), new LatLng(Double.valueOf(newlist.get(i).get("latitude").toString()), Double.valueOf(newlist.get(i).get("longitude").toString())));
            // Unlike getDistance, latitude and longitude are stored as Double here. Later reads go
            // through toString and Double.valueOf, so both forms work.
            map.put("latitude", Double.valueOf(newlist.get(i).get("latitude").toString()));
            map.put("longitude", Double.valueOf(newlist.get(i).get("longitude").toString()));
            map.put("distance", distance);
            map.put("time", newlist.get(i).get("time").toString());
            map.put("timetrue", newlist.get(i).get("timetrue").toString());
            map.put("address", newlist.get(i).get("address").toString());
            map.put("name", newlist.get(i).get("name").toString());
            map.put("phone", newlist.get(i).get("phone").toString());
            map.put("orderId", newlist.get(i).get("orderId").toString());
            list.add(map);
        }
        return list;
    }

    public List<Map<String, Object>> Data() {
        // Returns three fixed maps holding only a distance string. MaxSort can read them and
        // returns 2 for the 900 entry, but Maopao and the copying methods also need the other keys
        // and would throw.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();


        Map<String, Object> m1 = new HashMap<String, Object>();
        m1.put("distance", "1000");
        Map<String, Object> m2 = new HashMap<String, Object>();
        m2.put("distance", "1100");
        Map<String, Object> m3 = new HashMap<String, Object>();
        m3.put("distance", "900");
        list.add(m1);
        list.add(m2);
        list.add(m3);
        return list;
    }


    /**
     * 冒泡排序+递归调用
     *
     * @param newlist 原始排序列表
     * @return
     */
    public List<Map<String, Object>> Paixu(List<Map<String, Object>> newlist) {

        // An empty input returns whatever maxlist already holds.
        if (newlist.size() == 0) {
            return maxlist;
        }
        // Order matters here. Maopao sorts newlist in place, so entry 0 and MaxSort point at the
        // nearest order. Distances are recomputed from that order before it is removed.
        List<Map<String, Object>> listmax = Maopao(newlist);

        // Adds the single copy of the nearest order to the route.
        maxlist.addAll(listmax);

        List<Map<String, Object>> list1 = repeatDistance(newlist);

        // remove is given an int, so it removes by index. MaxSort returns 0 here because newlist
        // is sorted, so the picked order is dropped from list1, where its distance is 0, and on
        // the next line from newlist.
        list1.remove(MaxSort(newlist));
        newlist.remove(MaxSort(newlist));

        Log.i("--size>>", "==" + maxlist.size());

        // Each call adds exactly one entry to maxlist, and recursion ends when a call removes the
        // last order. For example, distances {100,300,500} pick 100 first, then re-measure the
        // others from the 100 entry and pick the nearer of them next. Recursion depth equals the
        // list size.
        if (list1.size() != 0) {
            if (newlist.size() == 0) {
                return maxlist;
            }
            // The recursive call fills the same maxlist field, so its return value needs no
            // handling.
            Paixu(list1);
        }

        return maxlist;
    }

    public List<Map<String, Object>> Digui(List<Map<String, Object>> list, LatLng myLocation) {
        // Entry point for a full route: measures all orders from myLocation, then hands the copies
        // to Paixu, so the caller's list is left unchanged. The result is the maxlist field
        // itself.
        List<Map<String, Object>> listdistance = getDistance(list, myLocation);
        return Paixu(listdistance);
    }


    public static void SortPaixu() {
        //测试方法
        List<String> list1 = new LinkedList<String>();
        list1.add("北京");
        list1.add("海南");
        list1.add("海南");
        System.out.println("list1:" + list1);
        //用另一个list2来对list1进行排序
        List<String> list2 = new LinkedList<String>();
        list2.add("海南");
        list2.add("北京");
        list2.add("海南");
        System.out.println("list2:" + list2);

        // map1 存储 list1 中每个字符串对应的序号，map2 存储序号对应的字符串
        Map<String, Integer> map1 = new LinkedHashMap<String, Integer>();
        Map<Integer, String> map2 = new LinkedHashMap<Integer, String>();
        int index = 0;
        // list1 holds a duplicate, and map1.put overwrites, so 海南 maps to 3 while map2 keeps both
        // 2 and 3. list2 becomes 3,1,3, sorts to 1,3,3 and is restored as 北京, 海南, 海南.
        for (String str : list1) {
            index++;
            map1.put(str, index);
            map2.put(index, str);
        }

        // A word in list2 that is missing from list1 makes map1.get return null and toString
        // throw.
        for (int i = 0; i < list2.size(); i++) {
            //用Map1里面的单词序列号来替换list2中的单词
            list2.set(i, map1.get(list2.get(i)).toString());
        }

        // The indices are sorted as strings, which matches numeric order only while every index
        // has the same number of digits.
        Collections.sort(list2);//对数字进行排序

        for (int i = 0; i < list2.size(); i++) {
            //用map2里的单词来还原list2里面的数字序列
            String temp = list2.get(i);
            String temp1 = map2.get(Integer.parseInt(temp));
            list2.set(i, temp1);
        }
        System.out.println("变换==> list2:" + list2);
    }


    public static void ListSort() {
        //测试方法
        List<Map<String, Object>> list1 = new LinkedList<Map<String, Object>>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("num", "北京");
        map1.put("id", "2010");
        Map<String, Object> map2 = new HashMap<>();
        map2.put("num", "海南");
        map2.put("id", "2011");
        Map<String, Object> map3 = new HashMap<>();
        map3.put("num", "海南");
        map3.put("id", "2012");
        list1.add(map1);
        list1.add(map2);
        list1.add(map3);

        //用另一个list2来对list1进行排序
        List<Map<String, Object>> list2 = new LinkedList<Map<String, Object>>();

        Map<String, Object> list_map1 = new HashMap<>();
        list_map1.put("num", "海南");
        Map<String, Object> list_map2 = new HashMap<>();
        list_map2.put("num", "北京");
        Map<String, Object> list_map3 = new HashMap<>();
        list_map3.put("num", "海南");
        list2.add(list_map1);
        list2.add(list_map2);
        list2.add(list_map3);

        List<Map<String, Object>> list3 = new ArrayList<Map<String, Object>>();
        // For each list2 entry, moves the first remaining list1 map with the same num into list3,
        // so each list1 map is used at most once and unmatched entries are skipped. Here list3
        // ends as 海南/2011, 北京/2010, 海南/2012.
        for (Map<String, Object> map : list2) {
            for (Map<String, Object> list_map : list1) {
                if (list_map.get("num").equals(map.get("num"))) {
                    list3.add(list_map);
                    // Removing from list1 while iterating over it works only because the break
                    // follows at once; continuing the for-each after the removal could throw
                    // ConcurrentModificationException.
                    list1.remove(list_map);
                    break;
                }
            }
        }

        for (Object obj : list3) {
            System.out.println(obj.toString());
        }
    }
}
