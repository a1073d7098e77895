package com.selnelor.iparty.di;

/**
 * The application-level component type; AppComponent extends it.
 */
public interface ApplicationComponent {
}
