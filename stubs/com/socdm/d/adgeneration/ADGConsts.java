package com.socdm.d.adgeneration;

/** Stand-in for AdGeneration's constants (see ADG). */
public class ADGConsts {
    public enum ADGErrorCode { EXCEED_LIMIT, NEED_CONNECTION }
}
