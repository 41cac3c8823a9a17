/*
 * An empty subclass that takes all its behavior from AbstractPluginActivity.
 */
package com.garralia.chromer.ac.webplugin;

import webplugin.AbstractPluginActivity;

public class PluginYoukuActivity extends AbstractPluginActivity {
}
