// Stand-in for the Baidu map SDK: one page of places found by a PoiSearch.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> allPoi;
    private int totalPoiNum;
    private int currentPageNum;
    private int totalPageNum;

    public PoiResult() {
    }

    PoiResult(List<PoiInfo> allPoi, int totalPoiNum, int currentPageNum, int totalPageNum) {
        this.allPoi = allPoi;
        this.totalPoiNum = totalPoiNum;
        this.currentPageNum = currentPageNum;
        this.totalPageNum = totalPageNum;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }
}
