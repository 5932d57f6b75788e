/*
 * Hands the recorder the class names of 33 template extension value resolvers and an empty list of
 * template global provider class names. The resolvers are named only as strings, so nothing here
 * checks that those classes exist; a wrong name would surface only when the recorder uses it.
 * Nothing is stored in the startup context.
 */
package io.quarkus.deployment.steps;

public class QuteProcessor$initializeGeneratedClasses1960914558
        implements io.quarkus.runtime.StartupTask {

    public QuteProcessor$initializeGeneratedClasses1960914558() {
    }

    /**
     * Sets the step name, then runs deploy_0 with an empty parameter array that deploy_0 does not
     * read.
     */
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("QuteProcessor.initializeGeneratedClasses");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] parameters) {
        {
            io.quarkus.qute.runtime.QuteRecorder quteRecorder = new io.quarkus.qute.runtime.QuteRecorder();
            // The capacity of 33 equals the number of add calls below, so the list never has to
            // grow.
            java.util.ArrayList resolverClassNames = new java.util.ArrayList(33);
            // Each name must match a class name exactly, suffix included; the string is the only
            // link to the class.
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.NumberTemplateExtensions_Extension_ValueResolver_mod_bd066910099671b808afec3771a44518fddd2bc9");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_getByIndex_657afe9a25009c92a9bdafe71a002284cc5c15d2");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.OrOperatorTemplateExtensions_Extension_ValueResolver_or_8f1638f5c0cac882965cb238c12ac4185e0c98f6");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_get_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
            // subtractFromInt appears twice with different suffixes, so the two are separate
            // classes and both entries are needed.
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.NumberTemplateExtensions_Extension_ValueResolver_subtractFromInt_c4c2a444b875632d1f05e7e19edee263d5d3e57a");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.NumberTemplateExtensions_Extension_ValueResolver_addToInt_c4c2a444b875632d1f05e7e19edee263d5d3e57a");
            // addToLong, addToInt and subtractFromLong also come in pairs with different suffixes;
            // removing a resolver by method name alone would match two entries.
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.NumberTemplateExtensions_Extension_ValueResolver_addToLong_9c9ad703eaa32c6f532414cf5a53b74af8f4a460");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.NumberTemplateExtensions_Extension_ValueResolver_subtractFromInt_7960693d39b2f712668a26c75b53fda89da3fb49");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_take_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
            // The Config namespace resolvers differ only in their final number, _5, _6 and _7, and
            // each number is a separate class name.
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_6");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_7");
            // String namespace resolvers end in _2 and _3; the _3 entry is added further down.
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Namespace_Extension_ValueResolver_3442496b96dd01591a8cd44b1eec1368ab728aba_2");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Extension_ValueResolver_plus_e66c3354160ead5dcfb550a04f31e523bc4c1d8a");
            // TimeTemplateExtensions has three format resolvers with different suffixes, added at
            // separate places in this list.
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_20fff29d757fefef0946b2d3432680c31e8cb1e1");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_reversed_c79dcd7e0c0c2e87acbcdb6425088ca1593854ca");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_5");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_first_c79dcd7e0c0c2e87acbcdb6425088ca1593854ca");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_751439945e2ab1b1668ce644124b107cc3b9867b");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Namespace_Extension_ValueResolver_3442496b96dd01591a8cd44b1eec1368ab728aba_3");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_get_bc0571c57a00283edd7750dce31b35b7894dab35");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_takeLast_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
            // The Time namespace resolver ends in _5, a separate class from the Config one with
            // the same final number.
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Namespace_Extension_ValueResolver_714eea0f4c980736bde0065fe73f573487f08e3a_5");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_last_c79dcd7e0c0c2e87acbcdb6425088ca1593854ca");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_containsKey_c312eb3fc6948f9b67e43528a7682ca853ccafa2");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.NumberTemplateExtensions_Extension_ValueResolver_subtractFromLong_9c9ad703eaa32c6f532414cf5a53b74af8f4a460");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.NumberTemplateExtensions_Extension_ValueResolver_addToLong_b00a071e584486616d898c53585494d0942de97d");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_map_2916869ff3e33525b6b33460e43bcf5d56e2e69c");
            // fmtInstance appears twice with different suffixes, again as two distinct classes.
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Extension_ValueResolver_fmtInstance_0e0c8527d491c736ae8021d28078331a20315a36");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Extension_ValueResolver_fmtInstance_6f657fb2a556a9885d398f282d9ed1dab1b37921");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_orEmpty_49cd7d5d995da0ed2a0b410e1718aafcfdfbec2b");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_9d2fa65ff1dc33288b60815fc775a809a8f911d2");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.NumberTemplateExtensions_Extension_ValueResolver_subtractFromLong_b00a071e584486616d898c53585494d0942de97d");
            resolverClassNames.add(
                    "io.quarkus.qute.runtime.extensions.NumberTemplateExtensions_Extension_ValueResolver_addToInt_7960693d39b2f712668a26c75b53fda89da3fb49");
            // Empty, so no template global providers are set up.
            java.util.ArrayList templateGlobalProviderClassNames = new java.util.ArrayList();
            // Both lists are passed as built, in insertion order.
            quteRecorder.initializeGeneratedClasses(resolverClassNames, templateGlobalProviderClassNames);
        }
    }

    /**
     * Returns a new zero-length array on each call; it is passed to deploy_0 and not read there.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
