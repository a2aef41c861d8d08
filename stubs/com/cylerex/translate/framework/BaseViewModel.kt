// Stand-in for the translate framework library's BaseViewModel (com.cylerex.translate.framework):
// the no-argument ViewModel base class HistoryViewModel extends.
package com.cylerex.translate.framework

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
