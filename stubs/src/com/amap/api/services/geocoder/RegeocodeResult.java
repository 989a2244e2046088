// Stand-in for the AMap search SDK: a reverse geocoding result (the app never asks for one).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
