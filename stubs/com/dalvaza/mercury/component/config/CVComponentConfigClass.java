// Stand-in for the host's config framework: names the configuration class of a component.
package com.dalvaza.mercury.component.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CVComponentConfigClass {
	Class<? extends CVComponentConfig> configClass();
}
