package com.garralia.chromer.ac.webplugin;

import webplugin.AbstractPluginActivity;

public class PluginDailymotionActivity extends AbstractPluginActivity {
}
