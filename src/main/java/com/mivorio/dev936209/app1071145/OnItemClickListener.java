/*
 * A callback that receives the tapped item's index within its list.
 */
package com.mivorio.dev936209.app1071145;

/** Told which item of a list was tapped. */
public interface OnItemClickListener {
    void onItemClick(int index);
}
