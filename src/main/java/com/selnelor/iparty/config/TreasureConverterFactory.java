package com.selnelor.iparty.config;

import com.baoyz.treasure.Converter;

/**
 * The converter factory XApp hands to Treasure (the generated AccountPreference__Treasure stores it, calls nothing on it).
 */
public class TreasureConverterFactory extends Converter.Factory {
}
