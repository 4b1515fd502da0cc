// Stand-in for Umeng update SDK: the answer of an update check (this stand-in never has one).
package com.umeng.update;

public class UpdateResponse {
}
