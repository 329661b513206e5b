/*
 * Runs one of a fixed set of commands and collects the lines it writes to standard output. It
 * returns null if the process cannot start. Otherwise it returns the lines read until end of
 * stream or a read error, then destroys the process. Standard error is not read.
 */
package com.calletro.jsonrequest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ShellCommandRunner {

    public enum Command {
        /**
         * The command is given as an argument array, so exec starts the binary directly with no
         * shell parsing.
         */
        check_su_binary(new String[]{ "/system/xbin/which", "su" });

        String[] arguments;

        Command(String[] commandArguments) {
            arguments = commandArguments;
        }
    }

    public ArrayList runCommand(Command command) {
        ArrayList<String> fullOutput = new ArrayList<String>();
        Process process = null;

        try {
            // Run the command
            process = Runtime.getRuntime().exec(command.arguments);
        }
        catch (Exception e) {
            // If we can't run the command it's a fail
            return null;
        }

        // Add all output to the ArrayList
        BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;

        try {
            while ((line = stdInput.readLine()) != null) {
                fullOutput.add(line);
            }

        } catch (Exception e) {
        } finally {
            process.destroy();
        }

        return fullOutput;
    }
}
