/*
 * Searches the web with all command-line arguments joined by spaces, prints an answer when the
 * engine supplies one, then one title-and-URL line per result; it exits with 1 when no argument is
 * given, else 0.
 */
package org.chappiebot.examples.tavily;

import dev.langchain4j.web.search.WebSearchEngine;
import dev.langchain4j.web.search.WebSearchOrganicResult;
import dev.langchain4j.web.search.WebSearchResults;

import io.quarkus.runtime.QuarkusApplication;
import io.quarkus.runtime.annotations.QuarkusMain;

import jakarta.inject.Inject;

/**
 * Searches the web for the command-line arguments and prints each result's title and URL.
 */
@QuarkusMain
public class SearchCommand implements QuarkusApplication {

    @Inject
    WebSearchEngine engine;

    @Override
    public int run(String... args) {
        if (args.length == 0) {
            System.err.println("Usage: quarkus-run.jar <query>");
            return 1;
        }
        WebSearchResults results = engine.search(String.join(" ", args));
        // Read from the search information's metadata under the key answer; when the engine puts
        // none there this is null and the line is skipped.
        Object answer = results.searchInformation().metadata().get("answer");
        if (answer != null) {
            System.out.println("Answer: " + answer);
        }
        for (WebSearchOrganicResult result : results.results()) {
            System.out.println(result.title() + " - " + result.url());
        }
        return 0;
    }
}
