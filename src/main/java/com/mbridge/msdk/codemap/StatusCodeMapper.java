/*
 * Turns a numeric status plus its message into a refined code by testing the message against a
 * fixed, ordered series of decoded literals and prefixes. An empty message returns the status
 * unchanged. A long message that opens with a decoded lead-in yields the four-digit number
 * embedded at characters 11 to 14. Otherwise the first matching test adds 600, 700 or 800 plus a
 * small offset to the status, and two matches add only the base and take the shared +1 at the end.
 * When nothing matches, or parsing throws, the original status comes back.
 */
package com.mbridge.msdk.codemap;

import android.text.TextUtils;

import unnamed.StringDecoder;

public final class StatusCodeMapper {

    /**
     *
     * @param status 当前的状态
     * @param message 状态相关的描述
     * @return 新的值
     */
    public static int mapCode(int status,String message){
        // t_code starts at the status, so any exit that no branch has added to, the catch path
        // included, returns the status.
        int t_code = status;
        try {
            // Null or empty messages skip all matching and return the status as is.
            if (TextUtils.isEmpty(message))
                return t_code;
            // mapped is cleared only in the final fallback of the 800 chain, so every branch that
            // does not return keeps it true and receives the +1 further down.
            boolean mapped = true;
            // 从消息中截取code
            if (message.startsWith(StringDecoder.decode("", "")) && message.length() > 16){
                String substring = message.substring(11, 15);
                // A non-numeric slice throws NumberFormatException, which the catch swallows, so
                // the untouched status is returned.
                int i = Integer.parseInt(substring);
                return i;
            }
            // Tests run top to bottom and the first hit returns; each hit in this run gives status
            // + 600 + offset, e.g. status 2 matching this first literal gives 603.
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 1;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 2;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 3;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))||message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 4;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 5;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 6;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 7;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 8;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 9;
                return t_code;
            }
            // This is a prefix test, so any message starting with the literal lands here, even one
            // that would equal a literal tested further down.
            if (message.startsWith(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 10;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 11;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 12;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 13;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 14;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 15;
                return t_code;
            }
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 16;
                return t_code;
            }
            if (message.startsWith(StringDecoder.decode("", ""))){
                t_code += 600;
                t_code += 17;
                return t_code;
            }
            // Unlike its neighbours this match only adds 700 and skips the whole else chain; it
            // then gets the shared +1, so status 0 ends at 701.
            if (message.equals(StringDecoder.decode("", ""))){
                t_code += 700;
            }else {
                // The 700 range resumes at offset 2 because offset 1 comes from the branch above
                // through the final increment.
                if (message.startsWith(StringDecoder.decode("", ""))){
                    t_code += 700;
                    t_code += 2;
                    return t_code;
                }
                if (message.equals(StringDecoder.decode("", ""))||message.equals(StringDecoder.decode("", ""))){
                    t_code += 700;
                    t_code += 3;
                    return t_code;
                }
                if (message.startsWith(StringDecoder.decode("", ""))){
                    t_code += 700;
                    t_code += 4;
                    return t_code;
                }
                if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 700;
                    t_code += 5;
                    return t_code;
                }
                if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 700;
                    t_code += 6;
                    return t_code;
                }
                if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 700;
                    t_code += 7;
                    return t_code;
                }
                if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 700;
                    t_code += 8;
                    return t_code;
                }
                if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 700;
                    t_code += 9;
                    return t_code;
                }
                if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 700;
                    t_code += 10;
                    return t_code;
                }
                // This chain is mutually exclusive; its first branch, like the base-only 700
                // match, adds just 800 and relies on the trailing +1, giving status + 801.
                if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 800;
                }else if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 800;
                    t_code += 2;
                    return t_code;
                }else if (message.startsWith(StringDecoder.decode("", ""))){
                    t_code += 800;
                    t_code += 3;
                    return t_code;
                }else if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 800;
                    t_code += 4;
                    return t_code;
                }else if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 800;
                    t_code += 5;
                    return t_code;
                }else if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 800;
                    t_code += 6;
                    return t_code;
                }else if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 800;
                    t_code += 7;
                    return t_code;
                }else if (message.startsWith(StringDecoder.decode("", ""))||message.startsWith(StringDecoder.decode("", ""))){
                    t_code += 800;
                    t_code += 8;
                    return t_code;
                }else if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 800;
                    t_code += 9;
                    return t_code;
                }else if (message.startsWith(StringDecoder.decode("", ""))){
                    t_code += 800;
                    t_code += 10;
                    return t_code;
                }else if (message.equals(StringDecoder.decode("", ""))){
                    t_code += 800;
                    t_code += 11;
                    return t_code;
                }else if (message.startsWith(StringDecoder.decode("", ""))){
                    t_code += 800;
                    t_code += 12;
                    return t_code;
                }else {
                    // Only this fallback marks the message as unmapped, which sends control to the
                    // early return of the untouched status.
                    mapped = false;
                }
            }

            if (!mapped)
                return status;

            // Reached only by the two base-only matches, turning them into offset 1 of the 700 and
            // 800 ranges.
            t_code += 1;

        } catch (Exception e) {
            // Every addition to t_code is followed only by arithmetic or a return, so anything
            // caught here was thrown before t_code changed and the status is returned.
            e.printStackTrace();
        }

        return t_code;
    }
}
