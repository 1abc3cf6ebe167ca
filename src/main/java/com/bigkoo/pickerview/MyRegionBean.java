package com.bigkoo.pickerview;

/** A region of the area list (HttpMethods.getAreaList). */
public class MyRegionBean {
}
