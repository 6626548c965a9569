/*
 * A FileProvider subclass that adds nothing and inherits all its behaviour.
 */
package com.evdavia.calciolibrary.utils.contentproviders;

import androidx.core.content.FileProvider;

public class ScreenshotProvider extends FileProvider {
}
