// Stand-in for the host's config framework: the type of a component's configuration.
package com.dalvaza.mercury.component.config;

public interface CVComponentConfig {
}
