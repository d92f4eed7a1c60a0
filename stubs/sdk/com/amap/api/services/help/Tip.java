// Part of the AMap search stand-in (a server): one input tip, as handed to an InputtipsListener (the app reads none of its fields).
package com.amap.api.services.help;

public class Tip {

    Tip() {
    }
}
