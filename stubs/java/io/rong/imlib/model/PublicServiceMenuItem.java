// Stand-in for the RongCloud IM SDK: PublicServiceMenuItem, one menu entry of a public service account.
package io.rong.imlib.model;

public class PublicServiceMenuItem {
}
