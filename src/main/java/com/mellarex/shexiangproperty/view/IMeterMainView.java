/*
 * Marker type extending IBaseView; it adds no methods of its own.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;

public interface IMeterMainView  extends IBaseView {
}
