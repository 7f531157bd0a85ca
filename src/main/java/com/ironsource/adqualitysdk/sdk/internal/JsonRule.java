/*
 * Loads one named rule from a JSON config and runs it on demand. The constructor reads a list of
 * parameter names and a rule text, parses the text with RuleParser, and turns the parsed formula
 * into a CompiledRule through Dispatcher. evaluate pairs the caller's arguments with those names
 * by position, builds a child Environment on the parent's scope, and runs the compiled rule in it.
 * If parsing or building throws, the error is logged and compiledRule stays null, so every later
 * evaluate logs a message and returns null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.ImageFormat;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JsonRule {
    private String ruleName;
    private String[] itemNames;
    private CompiledRule compiledRule;

    public JsonRule(String logTag, String ruleName, JSONObject ruleConfig) {
        // The name is interned so that rules with equal names share one String instance.
        this.ruleName = StringInterner.intern(ruleName);
        // The config keys are produced by decryptString. The names come back in array order, and
        // that order sets which argument each name receives in evaluate.
        List names = JsonUtils.parseList(ruleConfig.optJSONArray(decryptString(new int[]{}, 4 - (Process.getThreadPriority(0) + 20 >> 6)).intern()), new StringItemReader());
        this.itemNames = new String[names.size()];
        names.toArray(this.itemNames);
        List formula;
        // Catching Throwable means any failure in parsing or building, errors included, is logged
        // with the rule name and does not escape the constructor.
        try {
            String ruleText = ruleConfig.optString(decryptString(new int[]{}, 4 - TextUtils.getOffsetBefore("", 0)).intern());
            formula = RuleParser.parse(logTag, ruleName, ruleText);
            Dispatcher builder = new Dispatcher(logTag, ruleName);
            this.compiledRule = builder.build(formula);
        } catch (Throwable e) {
            DebugLog.log(logTag, decryptString(new int[]{}, 22 + ImageFormat.getBitsPerPixel(0)).intern() + this.ruleName, e);
        }
    }

    private static int[] roundKeys = {};

    // Decodes an obfuscated string constant with a 16-round Feistel network.
    private static String decryptString(int[] ciphertext, int length) {
        // Works on two ints at a time, split into four 16-bit halves that are rejoined into left
        // and right words. Each of 16 rounds XORs left with a round key, XORs right with
        // transform(left), and swaps the two words. The last swap is then undone and keys 16 and
        // 17 are XORed in. mixKeys runs on the cloned key array before and after each block, so
        // any change it makes lands on the copy and not on roundKeys. The output is cut to length.
        synchronized (TeaCipherState.lock) {
            char[] block = new char[4];
            char[] plaintext = new char[ciphertext.length << 1];
            int[] threadKeys = (int[]) roundKeys.clone();
            TeaCipherState.index = 0;
            while (TeaCipherState.index < ciphertext.length) {
                block[0] = (char) (ciphertext[TeaCipherState.index] >> 16);
                block[1] = (char) (ciphertext[TeaCipherState.index]);
                block[2] = (char) (ciphertext[TeaCipherState.index + 1] >> 16);
                block[3] = (char) (ciphertext[TeaCipherState.index + 1]);
                TeaCipherState.left = (block[0] << 16) + block[1];
                TeaCipherState.right = (block[2] << 16) + block[3];
                TeaCipherState.mixKeys(threadKeys);
                for (int i = 0; i < 16; ++i) {
                    TeaCipherState.left = TeaCipherState.left ^ threadKeys[i];
                    TeaCipherState.right = TeaCipherState.transform(TeaCipherState.left) ^ TeaCipherState.right;
                    int tmp = TeaCipherState.left;
                    TeaCipherState.left = TeaCipherState.right;
                    TeaCipherState.right = tmp;
                }
                int tmp = TeaCipherState.left;
                TeaCipherState.left = TeaCipherState.right;
                TeaCipherState.right = tmp;
                TeaCipherState.right = TeaCipherState.right ^ threadKeys[16];
                TeaCipherState.left = TeaCipherState.left ^ threadKeys[17];
                tmp = TeaCipherState.right;
                block[0] = (char) (TeaCipherState.left >>> 16);
                block[1] = (char) (TeaCipherState.left);
                block[2] = (char) (TeaCipherState.right >>> 16);
                block[3] = (char) (TeaCipherState.right);
                TeaCipherState.mixKeys(threadKeys);
                plaintext[TeaCipherState.index << 1] = block[0];
                plaintext[(TeaCipherState.index << 1) + 1] = block[1];
                plaintext[(TeaCipherState.index << 1) + 2] = block[2];
                plaintext[(TeaCipherState.index << 1) + 3] = block[3];
                TeaCipherState.index += 2;
            }
            return new String(plaintext, 0, length);
        }
    }

    private Map<String, Object> buildParamMap(EvalContext context, List<Object> arguments, List<String> names) {
        // The argument count must equal the parameter count. On a mismatch, for example 2 names
        // and 3 arguments, the rule name and both counts are logged and null is returned. evaluate
        // still passes that null map to the Environment constructor.
        if (arguments.size() != names.size()) {
            String error = new StringBuilder().append(this.ruleName).append(decryptString(new int[]{}, 17 + View.MeasureSpec.getSize(0)).intern()).append(names.size()).append(decryptString(new int[]{}, 24 + View.getDefaultSize(0, 0)).intern()).append(arguments.size()).toString();
            DebugLog.log(context.getLogTag(), error, null);
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        // Arguments are matched by index, so names[0] gets arguments[0]. If a name is repeated,
        // HashMap.put keeps the later argument.
        for (int i = 0; i < arguments.size(); i++) {
            map.put(names.get(i), arguments.get(i));
        }
        return map;
    }

    public final String getRuleName() {
        return this.ruleName;
    }

    public final EvalResult evaluate(Environment parent, EvalContext context, List<Object> arguments) {
        List<String> paramNames = Arrays.asList(this.itemNames);
        Map<String, Object> params = buildParamMap(context, arguments, paramNames);
        // The child environment combines the parameter map with the parent's scope, so parameters
        // are bound only for this run of the rule.
        Environment childEnv = new Environment(params, parent.getScope());
        EvalResult result;
        // compiledRule is null only when the constructor caught a failure. In that case the rule
        // name is logged and null is returned instead of a result.
        if (this.compiledRule != null) {
            result = this.compiledRule.execute(childEnv, context);
        } else {
            String error = new StringBuilder().append(decryptString(new int[]{}, (7 - (Process.getThreadPriority(0) + 20 >> 6))).intern()).append(this.ruleName).append(decryptString(new int[]{}, 14 + KeyEvent.normalizeMetaState(0)).intern()).toString();
            DebugLog.log(context.getLogTag(), error, null);
            result = null;
        }
        return result;
    }
}
