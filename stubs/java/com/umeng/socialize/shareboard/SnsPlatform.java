// Stand-in for Umeng share SDK: one entry of the share board (the board listener is given its platform beside it).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
