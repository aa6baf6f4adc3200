#!/bin/sh
# Stand-in for the call server's /etc/welrozo/dhcp_data.sh, which phone auto-provisioning runs
# (copy it there: install -D -m 755 stubs/bin/dhcp_data.sh /etc/welrozo/dhcp_data.sh). It prints
# "ip,mac" for each lease of the DHCP server's leases file (DHCP_LEASES, default
# /var/lib/dhcp/dhcpd.leases).
echo "$(date '+%F %T') dhcp_data.sh $*" >> "${STUBS_LOG:-/tmp/stubs-bin.log}"
leases=${DHCP_LEASES:-/var/lib/dhcp/dhcpd.leases}
[ -r "$leases" ] || exit 0
awk '/^lease /{ip=$2} /hardware ethernet/{gsub(";", "", $3); if (!seen[ip]++) print ip "," $3}' "$leases"
