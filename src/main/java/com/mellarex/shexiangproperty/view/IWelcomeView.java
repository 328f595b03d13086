/*
 * Marker view for the welcome screen that adds nothing beyond the IBaseView callbacks.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;

public interface IWelcomeView extends IBaseView {
}
