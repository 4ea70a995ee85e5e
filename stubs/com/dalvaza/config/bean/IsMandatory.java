// Stand-in for the host's config framework: marks whether a config value must be set.
package com.dalvaza.config.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface IsMandatory {
	boolean value();
}
