/*
 * Marker type extending IBaseView; it declares no methods of its own.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;

public interface INewEquipmentSubmitView extends IBaseView {
}
