package com.selnelor.iparty.model.entities;

/**
 * The party's current game, as the sign-in list reports it.
 */
public class GameInfo {
}
