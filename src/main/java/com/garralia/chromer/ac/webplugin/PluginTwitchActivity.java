/*
 * An empty subclass that takes all its behavior from AbstractPluginActivity.
 */
package com.garralia.chromer.ac.webplugin;

import webplugin.AbstractPluginActivity;

public class PluginTwitchActivity extends AbstractPluginActivity {
}
