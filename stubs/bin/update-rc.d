#!/bin/sh
# Stand-in for update-rc.d: it links nothing into /etc/rc*.d. "update-rc.d [-f] <name> defaults|enable"
# marks the init service enabled at boot and "remove|disable" not, in STUBS_STATE (default
# /tmp/stubs-state, the file rc.<name>), as the links would.
echo "$(date '+%F %T') update-rc.d $*" >> "${STUBS_LOG:-/tmp/stubs-bin.log}"
state=${STUBS_STATE:-/tmp/stubs-state}; mkdir -p "$state"
[ "$1" = -f ] && shift
[ -n "$1" ] || { echo "usage: update-rc.d <basename> defaults|remove|enable|disable" >&2; exit 1; }
case $2 in
    defaults|enable) echo enabled > "$state/rc.$1" ;;
    remove|disable) echo disabled > "$state/rc.$1" ;;
    *) echo "usage: update-rc.d <basename> defaults|remove|enable|disable" >&2; exit 1 ;;
esac
